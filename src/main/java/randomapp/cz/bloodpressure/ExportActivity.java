package randomapp.cz.bloodpressure;

/**
 * The export screen itself is not part of this code; these are the choices its analytics events
 * report.
 */
public class ExportActivity {
    public enum FILETYPE_SETTINGS {CSV, EXCEL}

    public enum DATE_SETTINGS {ALL, SINCE_DATE}
}
