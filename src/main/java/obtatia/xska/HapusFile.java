/*
 * Deletes last year's files from three per-year folders under a given base path. hapus works out
 * the previous calendar year, then clears that year's folder in the upload, download and qrcode
 * subfolders and removes each folder; main only prints a line.
 */
package obtatia.xska;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HapusFile {
	public static void main(String[] args){
		System.out.println("ExampleVendor");

	}
	public static void hapus(String lokfile) throws IOException{
		String datef;
		Date date = new Date();    
        
        SimpleDateFormat folderf = new SimpleDateFormat("yyyy");        
        datef = folderf.format(date);
        
        // The four-digit year string is parsed and reduced by one, so a run during year N targets
        // folder N-1.
        int thnkmrn=Integer.parseInt(datef)-1;
        
        
		File fdel = new File(lokfile+"/notarisupload/"+thnkmrn);
		if(fdel.exists()){
			for(File file : fdel.listFiles()){
				// Subdirectories are left untouched and not recursed into.
				if(!file.isDirectory()){
					file.delete();
				}
			}
			// Removes the year folder, which succeeds only once it is empty.
			fdel.delete();
		}
		
		File fdel1 = new File(lokfile+"/notarisdownload/"+thnkmrn);
		if(fdel1.exists()){
			for(File file : fdel1.listFiles()){
				if(!file.isDirectory()){
					file.delete();
				}
			}
			fdel1.delete();
		}
		
		File fdel2 = new File(lokfile+"/qrcode/"+thnkmrn);
		if(fdel2.exists()){
			for(File file : fdel2.listFiles()){
				if(!file.isDirectory()){
					file.delete();
				}
			}
			fdel2.delete();
		}
	}

}
