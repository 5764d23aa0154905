/* Stand-in for the ads SDK's video format: frame rate A, bit rate q, size y by z, mime types t and u, codec r. */
package o5;

public class pa {
    public float A;
    public int q;
    public int y;
    public int z;
    public String t;
    public String u;
    public String r;
}
