/*
 * Network helpers. myip returns either the local host address or the first line from a public
 * lookup service. getPublicIpAddress reads the whole response from another service. netcek runs a
 * single ping to a fixed host, waits for it, and returns the process. Failures are printed, and
 * the caller gets an empty string, null or a null process.
 */
package obtatia.xska;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.URL;
import java.util.Scanner;

public class inet {
	
	public static void main(String[] args){
		System.out.println("ExampleVendor");
		
	}
	
	public String myip(String ip4){
		String my_ip="";
		try {
			// Only the exact string "ipstatic" selects the local address; any other value queries
			// the external service.
			if(ip4.equals("ipstatic")){
				InetAddress localhost = InetAddress.getLocalHost();
				my_ip=localhost.getHostAddress().trim();
			}else{
				URL url_name = new URL("http://bot.whatismyipaddress.com");
 
				try (BufferedReader reader = new BufferedReader(new InputStreamReader(url_name.openStream()))) {
 
				// reads the public IP address
				my_ip=reader.readLine().trim();
				}
			}
 
			
		}
		catch (Exception e) {
			System.out.println("Cannot Execute Properly");
		}
		return my_ip;
	}
	
	public String getPublicIpAddress() {
	    String res = null;
	    // The "\\A" delimiter makes next() return the entire stream as one token.
	    try (Scanner s = new Scanner(new URL("https://api.ipify.org").openStream(), "UTF-8").useDelimiter("\\A")) {
	        res = s.next();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    return res;
	}
	
	
	public Process netcek(){
		String host = "www.vendor-site.example";
		String cmd = "";
		Process myProcess = null;
		
		try {
			// The ping count flag differs by platform, so the OS name picks "-n" or "-c".
			if(System.getProperty("os.name").startsWith("Windows")) {
			     // For Windows
			     cmd = "ping -n 1 " + host; 
			   } else {
			     // For Linux and OSX
			     cmd = "ping -c 1 " + host;
			   }
				myProcess = Runtime.getRuntime().exec(cmd);
			// waitFor blocks until ping exits, so the caller can read exitValue from the returned
			// process right away.
			myProcess.waitFor();
		} catch (Exception e) {
			System.out.println("Cannot Execute Properly");
		}
		return myProcess;
	}
	
}
