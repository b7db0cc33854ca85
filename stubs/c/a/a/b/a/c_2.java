// Stands in for Reprint's AuthenticationResult (obfuscated c.a.a.b.a.c_2; a = status,
// b = errorMessage) and its Status enum c_2.a_2.
package c.a.a.b.a;

public class c_2 {
    public enum a_2 { SUCCESS, NONFATAL_FAILURE, FATAL_FAILURE }

    public final a_2 a;
    public final CharSequence b;

    public c_2(a_2 a, CharSequence b) {
        this.a = a;
        this.b = b;
    }
}
