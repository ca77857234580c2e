// Stand-in for Matisse (Zhihu; not served by any registry): minimal replacement written from the app's calls.
package com.zhihu.matisse;

import android.content.Intent;

import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.Set;

/**
 * Options of one selection. forResult opens the system picker (ACTION_GET_CONTENT) for the chosen
 * media types from the activity or fragment given to Matisse.from; the result comes back to its
 * onActivityResult with the request code and is read with Matisse.obtainResult /
 * obtainPathResult. Theme, counting, thumbnails, orientation and the camera entry belong to
 * Matisse's own gallery screens and have no effect on the system picker.
 */
public final class SelectionCreator {
    private final Matisse matisse;
    private final Set<MimeType> mimeTypes;
    private int maxSelectable = 1;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
    }

    public SelectionCreator theme(int themeId) {
        return this;
    }

    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    public SelectionCreator imageEngine(GlideEngine imageEngine) {
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(pickerType());
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (mimeTypes.size() > 1) {
            String[] types = new String[mimeTypes.size()];
            int i = 0;
            for (MimeType type : mimeTypes) {
                types[i++] = type.toString();
            }
            intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        matisse.startActivityForResult(intent, requestCode);
    }

    /** "image/*" when every chosen type is an image, else the single type or any type. */
    private String pickerType() {
        if (mimeTypes.size() == 1) {
            return mimeTypes.iterator().next().toString();
        }
        for (MimeType type : mimeTypes) {
            if (!type.toString().startsWith("image/")) {
                return "*/*";
            }
        }
        return "image/*";
    }
}
