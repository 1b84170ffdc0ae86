/*
 * Entry point that only prints a fixed line.
 */
package obtatia.xska;

public class xs_xska {
	
	public static void main(String[] args){
		System.out.println("ExampleVendor");
	}
}
