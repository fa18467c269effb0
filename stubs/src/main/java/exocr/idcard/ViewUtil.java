// Stand-in for the exocr OCR SDK's resource helper: the SDK can't be had. It looks a resource id
// up by name in the R class of the given package.
package exocr.idcard;

public class ViewUtil {
    public static int getResourseIdByName(String packageName, String type, String name) {
        try {
            return Class.forName(packageName + ".R$" + type).getField(name).getInt(null);
        } catch (Exception e) {
            return 0;
        }
    }
}
