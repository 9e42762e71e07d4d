// Stand-in for the Firebase SDK's instance id result: the instance id and its push token.
package e.c.b.e;

public final class X {
    public final String a;
    public final String b;

    public X(String id, String token) {
        this.a = id;
        this.b = token;
    }
}
