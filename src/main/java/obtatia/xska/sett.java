/*
 * Stores and loads one Settings object as "xska_sett.ser" under a path prefix. create_default
 * passes fixed values to create, which copies them into a Settings and serializes it. read
 * deserializes the file and returns its ten fields as strings in field order, or null if the file
 * is missing or cannot be read.
 */
package obtatia.xska;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class sett {

	public static void main(String[] args){
		System.out.println("ExampleVendor");
	}
	public static void create_default(String lokf) {
		// Values map to create's parameters by position; for example, 2.0 becomes CKiri and 780
		// becomes qrY.
		create(lokf, 2.0f, 18, 9, 100, 10, "black", 60, 60, 20, 780);
	}
	
	public static void create(String lokf,float CKiri,float CAtas,float CBawah,float CMXSelisih,float CMYSelisih,String warnagrs,int qrW,int qrH,int qrX,int qrY) {
		
		Settings s = new Settings();
		
		 s.CKiri = CKiri;
		 s.CAtas = CAtas;
		 s.CBawah = CBawah;
		 s.CMXSelisih = CMXSelisih;
		 s.CMYSelisih = CMYSelisih;
		 s.warnagrs = warnagrs;
		 s.qrW = qrW;
		 s.qrH = qrH;
		 s.qrX = qrX;
		 s.qrY = qrY;
		 
		 
	       // Try-with-resources closes both streams even if writeObject fails; an existing file is
	       // overwritten.
	       try (FileOutputStream fileOut =
				new FileOutputStream(lokf+"xska_sett.ser");
				ObjectOutputStream out = new ObjectOutputStream(fileOut)) {
				out.writeObject(s);
				System.out.printf("Serialized data is saved in xska_sett.ser");
			} catch (IOException i) {
				i.printStackTrace();
			}
	}
	
	public static String[] read(String lokf){
		String[] values = null;
	      try (FileInputStream fileIn = new FileInputStream(lokf+"xska_sett.ser");
				ObjectInputStream in = new ObjectInputStream(fileIn)) {
				Settings s = (Settings) in.readObject();
				// Callers depend on this order: index 0 is CKiri, index 5 is warnagrs and index 9
				// is qrY. Floats print in Float.toString form, so 18 becomes "18.0".
				values = new String[] { Float.toString(s.CKiri), Float.toString(s.CAtas), Float.toString(s.CBawah),
						Float.toString(s.CMXSelisih), Float.toString(s.CMYSelisih), s.warnagrs,
						Integer.toString(s.qrW), Integer.toString(s.qrH), Integer.toString(s.qrX), Integer.toString(s.qrY)};
				
			} catch (IOException i) {
				i.printStackTrace();
			} catch (ClassNotFoundException c) {
				System.out.println("Employee class not found");
				c.printStackTrace();
			}
			return values;
	
	 }
}
