package com.cytenia.object;

/**
 * One row of the lock lists: an app (name, package, icon source, lock status) or, with header
 * "1" or "0", a section header.
 */
public class PackageInfoClass {
    String appname, appsPackagename, appsIcon, header;
    public boolean status;

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getAppsPackagename() {
        return appsPackagename;
    }

    public void setAppsPackagename(String appsPackagename) {
        this.appsPackagename = appsPackagename;
    }

    /**
     * The package name whose icon the PackageManager gives.
     */
    public String getAppsIcon() {
        return appsIcon;
    }

    public void setAppsIcon(String appsIcon) {
        this.appsIcon = appsIcon;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
