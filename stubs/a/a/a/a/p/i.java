// Stand-in for the QQ connect SDK's shrunk text utility (a.a.a.a.p.i), which no registry here serves.
// Mirrors the real SDK's empty-string check.
package a.a.a.a.p;

public class i {
    public static boolean a(String text) {
        return text == null || text.length() == 0;
    }
}
