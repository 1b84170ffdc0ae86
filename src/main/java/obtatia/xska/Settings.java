/*
 * Serializable set of layout values stored and read back by sett: five floats, one colour string
 * and four ints prefixed qr.
 */
package obtatia.xska;

import java.io.Serializable;

class Settings implements Serializable {
	private static final long serialVersionUID = 1L;
	public float CKiri;
    public float CAtas;
    public float CBawah;
    public float CMXSelisih;
    public float CMYSelisih;
    public String warnagrs;
    public int qrW;
    public int qrH;
    public int qrX;
    public int qrY;
}
