// Stand-in for the TB conference SDK (not served by any registry): minimal replacement written from the app's calls.
package renmelio.sdk.impl;

import com.tb.conf.api.TBConfMgr;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import renmelio.core.antEx.module.TBUIAntModule;
import renmelio.sdk.interfacekit.ITBUIDSModuleKit;

/**
 * 文档共享模块。共享的图片先复制到标注临时目录（调用方会随即删除原文件），再作为一个单页文档共享，文档名是图片的文件名。
 */
public final class TBUIDSModuleKitImpl implements ITBUIDSModuleKit {

    private final TBConfMgr mTbConfMgr;

    public TBUIDSModuleKitImpl(TBConfMgr tbConfMgr) {
        mTbConfMgr = tbConfMgr;
    }

    @Override
    public int sharePicture(String filePath, int width, int height) {
        File source = new File(filePath);
        if (!source.isFile()) {
            return 1;
        }
        // 每次共享一个目录，文件保持原名（文档名取自文件名）
        File dir = new File(TBUIAntModule.getSingleInstance().getAntConfig().getAntLocalTempDirPath(),
                "share_" + System.nanoTime());
        File copy = new File(dir, source.getName());
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            _copy(source, copy);
        } catch (IOException e) {
            e.printStackTrace();
            return 1;
        }
        int nRet = mTbConfMgr.AntAddDocShare(copy.getAbsolutePath());
        if (nRet != 0) {
            copy.delete();
            dir.delete();
        }
        return nRet;
    }

    private static void _copy(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
