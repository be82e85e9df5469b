// Stand-in for the listing site: prints each update, answers 200 and closes.
package listing;

import java.io.*;
import java.net.*;

public class Site {

	public static String take(ServerSocket ss) throws IOException {
		try(Socket c = ss.accept()) {
			BufferedReader r = new BufferedReader(new InputStreamReader(c.getInputStream()));
			String s = r.readLine() + "\n", l;
			int n = 0;
			while(!(l = r.readLine()).isEmpty())
				if(l.startsWith("Content-Length: "))
					n = Integer.parseInt(l.substring(16));
			while(n-- > 0)
				s += (char) r.read();
			c.getOutputStream().write("HTTP/1.1 200 OK\r\n\r\n".getBytes());
			c.shutdownOutput();
			r.read();
			return s;
		}
	}

	public static void main(String[] a) throws IOException {
		ServerSocket ss = new ServerSocket(Integer.parseInt(a[0]), 50, InetAddress.getByName("127.0.0.1"));
		while(true)
			System.out.println(URLDecoder.decode(take(ss).replace("&", "\n"), "UTF-8"));
	}
}
