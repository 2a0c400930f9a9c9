// Working replacement for the version-check library (com.allenliu.versionchecklib.core): what a version check
// asks (request URL) and shows (title, message, download URL), and the service that handles the answer.
package com.allenliu.versionchecklib.core;

import android.app.Service;

import java.io.Serializable;

public class VersionParams implements Serializable {
    private String requestUrl;
    private String title;
    private String updateMsg;
    private String downloadUrl;
    private Class<? extends Service> service;

    private VersionParams() {
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateMsg() {
        return updateMsg;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public Class<? extends Service> getService() {
        return service;
    }

    public static class Builder {
        private final VersionParams params = new VersionParams();

        public Builder setRequestUrl(String requestUrl) {
            params.requestUrl = requestUrl;
            return this;
        }

        public Builder setTitle(String title) {
            params.title = title;
            return this;
        }

        public Builder setUpdateMsg(String updateMsg) {
            params.updateMsg = updateMsg;
            return this;
        }

        public Builder setDownloadUrl(String downloadUrl) {
            params.downloadUrl = downloadUrl;
            return this;
        }

        public Builder setService(Class<? extends Service> service) {
            params.service = service;
            return this;
        }

        public VersionParams build() {
            return params;
        }
    }
}
