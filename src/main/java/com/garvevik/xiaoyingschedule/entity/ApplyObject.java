/*
 * Shared base for attachments picked for upload, extending BasicUploadFile; the constructors here
 * set the inherited name, Uri and optional local path. The subclasses shown set their own
 * documentType and override createUploader. The base also holds dot-separated extension lists per
 * media kind, gathered into EXTENSIONS, alongside CLASSIFICATIONS, a label array whose positions
 * match EXTENSIONS.
 */
package com.garvevik.xiaoyingschedule.entity;

import android.net.Uri;

import com.garvevik.xiaoyingschedule.uploader.BasicUploadFile;

import java.io.Serializable;

public abstract class ApplyObject extends BasicUploadFile implements Serializable {
    protected ApplyObject() {

    }

    /**
     * Each list starts with a dot, so splitting on \\. yields an empty first piece before the
     * extensions, which code reading these lists must skip or tolerate.
     */
    protected static final String IMAGE = ".png.bmp.jpg.jpeg.tiff.gif.pcx.tga.exif.fpx.svg.psd.cdr.pcd.dxf.ufo.eps.ai.raw";
    protected static final String VIDEO = ".mlv.mpe.mpeg.mpg.dat.avi.mov.asf.wmv.navi.3gp.mkv.flv.f4v.rmvb.webm.mp4";
    protected static final String MUSIC = ".wav.mp3.ogg.ape.cda.au.aac.aiff.mid.wma.ra.ram.vqf.oggvorbis.amr";
    protected static final String WORD = ".doc.docx.docm.dot.dotx.dotm";
    protected static final String EXCEL = ".xls.xlsb.xlsm.xlsx";
    protected static final String PPT = ".ppa.ppam.pps.ppsm.ppsx.pot.potm.potx.ppt.pptm.pptx";
    protected static final String TARBALL = ".rar.cab.arj.lzh.ace.zip.7z.bzip2.tar.gzip.wim.xz.uue.bz2.jar.iso.z";
    /**
     * Unlike the lists above it has no leading dot, so it splits into the single piece "other".
     */
    protected static final String OTHER = "other";

    public static final String CLASSIFICATION_IMAGE = "image";
    public static final String CLASSIFICATION_VIDEO = "video";
    public static final String CLASSIFICATION_MUSIC = "music";
    public static final String CLASSIFICATION_WORD = "word";
    public static final String CLASSIFICATION_EXCEL = "excel";
    public static final String CLASSIFICATION_PPT = "ppt";
    public static final String CLASSIFICATION_TARBALL = "tarball";
    public static final String CLASSIFICATION_OTHER = "other";

    /**
     * Index-aligned with CLASSIFICATIONS: position 3 is WORD here and "word" there, for example.
     * Reordering one array without the other breaks that pairing and shifts the table positions
     * classify relies on.
     */
    public static final String EXTENSIONS[] = {IMAGE, VIDEO, MUSIC, WORD, EXCEL, PPT, TARBALL, OTHER};
    public static final String CLASSIFICATIONS[] = {CLASSIFICATION_IMAGE, CLASSIFICATION_VIDEO,
            CLASSIFICATION_MUSIC, CLASSIFICATION_WORD, CLASSIFICATION_EXCEL,
            CLASSIFICATION_PPT, CLASSIFICATION_TARBALL, CLASSIFICATION_OTHER};

    /**
     * thumbnailName is stored into the inherited name field.
     */
    protected ApplyObject(String thumbnailName, Uri uri) {
        super();
        this.name = thumbnailName;
        this.uri = uri;
    }

    protected ApplyObject(String thumbnailName, Uri uri, String path) {
        super();
        this.name = thumbnailName;
        this.uri = uri;
        this.path = path;
    }

    /**
     * Prints the inherited upload fields, including upload state, progress and uploader id,
     * alongside the name, URLs, Uri and path.
     */
    @Override
    public String toString() {
        return "ApplyObject{" +
                "Id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", thumbnailUrl='" + thumbnailUrl + '\'' +
                ", uri=" + uri +
                ", path='" + path + '\'' +
                ", documentType=" + documentType +
                ", uploadingState=" + uploadingState +
                ", Progress=" + Progress +
                ", uploaderID='" + uploaderID + '\'' +
                '}';
    }
}
