// Stand-in for the TB conference SDK (not served by any registry): minimal replacement written from the app's calls.
package renmelio.core.antEx.docBrowse.struct;

/**
 * 缩略图条目的公共信息。模块类型 2 为白板。
 */
public class BaseThumbnailInfo implements Cloneable {
    public int module;
    public int docID;
    public String docName;
    public boolean bSelect;

    /**
     * 浅拷贝
     */
    @Override
    protected Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
