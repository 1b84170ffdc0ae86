/*
 * Serializable holder for a name, a number and a long value, written by Serialize.create;
 * mailCheck only prints the name.
 */
package obtatia.xska;

import java.io.Serializable;

class License implements Serializable {
	private static final long serialVersionUID = 1L;
	public String name;
    public int number;
    public long SSN;

    public void mailCheck()
    {
        System.out.println("Mailing a check to " + name);
    }
}
