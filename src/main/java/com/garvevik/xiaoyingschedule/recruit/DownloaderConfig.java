/*
 * Fixed settings for a system DownloadManager request. Builder fields start with defaults, setters
 * return the builder for chaining, and build copies the current values into a new config. Builder
 * only has setters for title, description, file URL and media scanning; network types, roaming and
 * download UI always keep their defaults.
 */
package com.garvevik.xiaoyingschedule.recruit;

import android.app.DownloadManager;

/**
 * 用系统 DownloadManager 下载安装包时的参数：地址、通知标题与描述、允许的网络、
 * 是否允许漫游、是否让媒体扫描器扫描、是否在系统下载列表中显示。用 {@link Builder} 创建。
 */
public class DownloaderConfig {

    private String title;
    private String description;
    private String fileUrl;
    private int allowedNetworkTypes;
    private boolean allowedOverRoaming;
    private boolean canMediaScanner;
    private boolean showDownloadUI;

    /**
     * Private, so the only way to create a config is through Builder.build.
     */
    private DownloaderConfig(Builder builder) {
        this.title = builder.title;
        this.description = builder.description;
        this.fileUrl = builder.fileUrl;
        this.allowedNetworkTypes = builder.allowedNetworkTypes;
        this.allowedOverRoaming = builder.allowedOverRoaming;
        this.canMediaScanner = builder.canMediaScanner;
        this.showDownloadUI = builder.showDownloadUI;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public int getAllowedNetworkTypes() {
        return allowedNetworkTypes;
    }

    public boolean isAllowedOverRoaming() {
        return allowedOverRoaming;
    }

    public boolean isCanMediaScanner() {
        return canMediaScanner;
    }

    public boolean isShowDownloadUI() {
        return showDownloadUI;
    }

    public static class Builder {
        /**
         * Title and description default to empty strings, not null.
         */
        private String title = "";
        private String description = "";
        /**
         * Has no default and stays null unless setFileUrl is called; build does not check it.
         */
        private String fileUrl;
        // 默认移动网络和 WiFi 都可以下载
        private int allowedNetworkTypes = DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI;
        /**
         * Roaming is off by default and Builder has no setter to change it.
         */
        private boolean allowedOverRoaming = false;
        private boolean canMediaScanner = false;
        /**
         * The download appears in the system download UI by default.
         */
        private boolean showDownloadUI = true;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
            return this;
        }

        public Builder setCanMediaScanner(boolean canMediaScanner) {
            this.canMediaScanner = canMediaScanner;
            return this;
        }

        /**
         * Copies the builder's values at this moment, so changing the builder afterwards does not
         * affect configs already built.
         */
        public DownloaderConfig build() {
            return new DownloaderConfig(this);
        }
    }
}
