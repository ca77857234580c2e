// Stand-in for Matisse (Zhihu; not served by any registry): minimal replacement written from the app's calls.
package com.zhihu.matisse.internal.entity;

/** Where camera shots would be stored (FileProvider authority). */
public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
