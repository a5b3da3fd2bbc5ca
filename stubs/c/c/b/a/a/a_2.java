package c.c.b.a.a;

/**
 * Stand-in for the ad SDK's ad listener base. The stand-in ads never load, so nothing calls these.
 */
public class a_2 {
    public void a() {
    }

    public void d() {
    }

    public void e() {
    }
}
