package com.garvevik.xiaoyingschedule.customclass.sortchinesecharacters;

import android.util.Log;

import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;

/**
 * Turns Chinese text into pinyin for sorting by name: getSelling("张三") gives "zhangsan".
 * Letters, digits and other characters are kept as they are.
 */
public class CharacterParser {

    private static final String TAG = "CharacterParser";
    private static CharacterParser characterParser;

    private CharacterParser() {
    }

    public static synchronized CharacterParser getInstance() {
        if (characterParser == null) {
            characterParser = new CharacterParser();
        }
        return characterParser;
    }

    /**
     * Full pinyin of the text without tones or separators; "" for null.
     */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        try {
            return PinyinHelper.convertToPinyinString(chs, "", PinyinFormat.WITHOUT_TONE);
        } catch (PinyinException e) {
            Log.e(TAG, "getSelling: " + chs, e);
            return chs;
        }
    }
}
