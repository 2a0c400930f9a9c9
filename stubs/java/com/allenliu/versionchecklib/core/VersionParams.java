// Working replacement for the version-check library (com.allenliu.versionchecklib.core): what a version check
// asks (request URL) and the service that handles the answer; the service gives the dialog its title, message and
// download URL.
package com.allenliu.versionchecklib.core;

import android.app.Service;

import java.io.Serializable;

public class VersionParams implements Serializable {
    private String requestUrl;
    private Class<? extends Service> service;

    private VersionParams() {
    }

    public String getRequestUrl() {
        return requestUrl;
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

        /**
         * The argument is dropped here, as it is in setUpdateMsg and setDownloadUrl, whereas the
         * library keeps these for its dialog; in this stub the service passes them to
         * showVersionDialog.
         */
        public Builder setTitle(String title) {
            return this;
        }

        public Builder setUpdateMsg(String updateMsg) {
            return this;
        }

        public Builder setDownloadUrl(String downloadUrl) {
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
