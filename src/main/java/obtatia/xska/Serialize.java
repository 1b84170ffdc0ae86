/*
 * Builds a License from a serial number and writes it to disk with Java serialization. create
 * parses the serial as a long, asks api_name for the matching name from a remote endpoint, then
 * writes the object as "xska.ser" under the given prefix. api_name posts form data and reads one
 * JSON field from the reply.
 */
package obtatia.xska;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class Serialize {
	public static void main(String[] args){
		System.out.println("ExampleVendor");
	}
	public static String api_name(String sn){
		String result = "";
		String ApiUrl = "http://vendor-site.example/xs/required/class/api/server/xska.jsp";
		String buffer= "";
		String line,data;
		data = "ids=xska";
		// The serial is appended without URL encoding, so it goes into the form body exactly as
		// given.
		data += "&sn="+sn;
		try{
			URL jsonpage = new URL(ApiUrl);
			//send request and fetch response
			URLConnection urlcon = jsonpage.openConnection(); 
			urlcon.setDoOutput(true);
	      	OutputStreamWriter wr = new OutputStreamWriter(urlcon.getOutputStream());
	      	wr.write(data);
	      	wr.flush();
			BufferedReader buffread = new BufferedReader(new InputStreamReader(urlcon.getInputStream()));
		 
			// read from the urlconnection via the bufferedreader
			while ((line = buffread.readLine()) != null){
					buffer += line;
			}
			buffread.close();
			// Lines are joined with no separator before parsing; a reply that is not a JSON object
			// fails the cast, and the catch returns null.
			Object obj=JSONValue.parse(buffer);
			JSONObject jsonObject = (JSONObject)obj;
			String xcust_name = (String) jsonObject.get("xcust_name");
			result = xcust_name;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
		return result;
	}
	public static void create(String lokf, String sn) {
	       // Parsing comes first, so a non-numeric serial throws NumberFormatException before any
	       // network call is made.
	       long SSN = Long.parseLong(sn);
	       String name = api_name(sn);
	       License lic = new License();
	       // A failed lookup gives null here, and the License is still written with that null
	       // name.
	       lic.name = name;
	       lic.number = 1;
	       lic.SSN = SSN;
	       try {
				FileOutputStream fileOut =
				new FileOutputStream(lokf+"xska.ser");
				ObjectOutputStream out = new ObjectOutputStream(fileOut);
				out.writeObject(lic);
				out.close();
				fileOut.close();
				System.out.printf("Serialized data is saved in xska.ser");
			} catch (IOException i) {
				i.printStackTrace();
			}
	   }
}
