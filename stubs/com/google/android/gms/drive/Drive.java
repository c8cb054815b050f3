/* Stand-in for Play services' Drive entry point (Play services are not rebuilt here). */
package com.google.android.gms.drive;

public class Drive {
    public static final String API = "drive";
    public static final String SCOPE_FILE = "https://www.googleapis.com/auth/drive.file";
    public static final DriveApi DriveApi = new DriveApi();
}
