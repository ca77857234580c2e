// Stand-in for Matisse (Zhihu; not served by any registry): minimal replacement written from the app's calls.
package com.zhihu.matisse.engine.impl;

/** Thumbnail loader of Matisse's own gallery; this stand-in uses the system picker, which draws its own. */
public class GlideEngine {
}
