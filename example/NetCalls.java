import obtatia.xska.Serialize;
import obtatia.xska.inet;

/**
 * Makes the licence and network calls as the document system does: writes the licence record for
 * a serial number in a folder, asks for the machine's addresses and pings the vendor host.
 * Usage: NetCalls <folder ending in a separator> <serial number>
 */
public class NetCalls {
    public static void main(String[] args) {
        // A serial number that is not a whole number, such as 12a, throws NumberFormatException,
        // as NetworkJobsTest checks.
        Serialize.create(args[0], args[1]);
        inet net = new inet();
        System.out.println("\nlocal address: " + net.myip("ipstatic"));
        System.out.println("public address (http): " + net.myip("public"));
        System.out.println("public address (https): " + net.getPublicIpAddress());
        // exitValue throws IllegalThreadStateException while the ping still runs; NetworkJobsTest
        // finds netcek's process already ended.
        System.out.println("ping exit value: " + net.netcek().exitValue());
    }
}
