// Replacement of the B4A runtime's SocketWrapper: only ServerSocketWrapper's listening socket and own-address look-ups are used.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.SocketException;
import java.util.Collections;

import anywheresoftware.b4a.BA;

public class SocketWrapper {
    public static class ServerSocketWrapper {
        private BA ba;
        private ServerSocket socket;

        /** Listens on the port (0: any free one). */
        public void Initialize(BA ba, int port, String eventName) throws IOException {
            // The eventName argument is ignored and nothing here accepts connections, unlike B4A's
            // ServerSocket, which raises <event>_NewConnection once Listen is called.
            this.ba = ba;
            socket = new ServerSocket(port);
        }

        public void Close() throws IOException {
            if (socket != null) {
                socket.close();
            }
        }

        /** The first IPv4 address that is not loopback, or 127.0.0.1. */
        public String GetMyIP() throws SocketException {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    if (a instanceof Inet4Address && !a.isLoopbackAddress()) {
                        return a.getHostAddress();
                    }
                }
            }
            return "127.0.0.1";
        }

        /** The Wi-Fi address, or 127.0.0.1 without Wi-Fi. */
        @SuppressWarnings("deprecation")
        public String GetMyWifiIP() {
            WifiManager wm = (WifiManager) ba.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            int ip = wm == null || wm.getConnectionInfo() == null ? 0 : wm.getConnectionInfo().getIpAddress();
            if (ip == 0) {
                return "127.0.0.1";
            }
            return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
        }
    }
}
