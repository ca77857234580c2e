// Stand-in for the TB conference SDK (not served by any registry): minimal replacement written from the app's calls.
package renmelio.core.antEx.docBrowse;

/**
 * 缩略图列表的显示参数。
 */
public class ThumbnailDisplayOptions {

    private final int mColumn;

    private ThumbnailDisplayOptions(Builder builder) {
        mColumn = builder.mColumn;
    }

    /** 每行显示的缩略图个数 */
    public int getColumn() {
        return mColumn;
    }

    public static class Builder {
        private int mColumn = 1;

        public Builder() {
        }

        public Builder setColumn(int column) {
            mColumn = column < 1 ? 1 : column;
            return this;
        }

        public ThumbnailDisplayOptions build() {
            return new ThumbnailDisplayOptions(this);
        }
    }
}
