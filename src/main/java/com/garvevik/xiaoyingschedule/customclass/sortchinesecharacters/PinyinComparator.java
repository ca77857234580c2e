package com.garvevik.xiaoyingschedule.customclass.sortchinesecharacters;

import com.garvevik.xiaoyingschedule.entity.Personnel;

import java.util.Comparator;

/**
 * Orders people by the first pinyin letter of their name (namePinyinFirst, A–Z), with "#" (names
 * not starting with a letter) last; within one letter by the full pinyin of the name.
 */
public class PinyinComparator implements Comparator<Personnel> {

    @Override
    public int compare(Personnel o1, Personnel o2) {
        String l1 = o1.getNamePinyinFirst() == null ? "#" : o1.getNamePinyinFirst();
        String l2 = o2.getNamePinyinFirst() == null ? "#" : o2.getNamePinyinFirst();
        if (!l1.equals(l2)) {
            if ("#".equals(l1)) {
                return 1;
            }
            if ("#".equals(l2)) {
                return -1;
            }
            return l1.compareTo(l2);
        }
        CharacterParser parser = CharacterParser.getInstance();
        return parser.getSelling(o1.getEmployeeName()).toLowerCase()
                .compareTo(parser.getSelling(o2.getEmployeeName()).toLowerCase());
    }
}
