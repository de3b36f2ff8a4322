// Small replacement for QRGen's core.scheme.Wifi (not in net.glxn.qrgen:core 2.0, the only QRGen
// release Maven Central serves): builds the "WIFI:" text that phone cameras read as network
// credentials, WIFI:S:<ssid>;T:<WEP|WPA|nopass>;P:<password>;H:true;; with \ ; , : " escaped by
// a backslash.
package net.glxn.qrgen.core.scheme;

public class Wifi {

    public enum Authentication { WEP, WPA, nopass }

    private String ssid;
    private String psk;
    private Authentication authentication;
    private boolean hidden;

    public Wifi withSsid(String ssid) {
        this.ssid = ssid;
        return this;
    }

    public Wifi withPsk(String psk) {
        this.psk = psk;
        return this;
    }

    public Wifi withAuthentication(Authentication authentication) {
        this.authentication = authentication;
        return this;
    }

    public Wifi withHidden(boolean hidden) {
        this.hidden = hidden;
        return this;
    }

    public String generateString() {
        StringBuilder text = new StringBuilder("WIFI:");
        if (ssid != null) text.append("S:").append(escape(ssid)).append(';');
        if (authentication != null) text.append("T:").append(authentication.name()).append(';');
        if (psk != null) text.append("P:").append(escape(psk)).append(';');
        if (hidden) text.append("H:true;");
        return text.append(';').toString();
    }

    @Override
    public String toString() {
        return generateString();
    }

    private static String escape(String value) {
        StringBuilder out = new StringBuilder();
        for (char c : value.toCharArray()) {
            if (c == '\\' || c == ';' || c == ',' || c == ':' || c == '"') out.append('\\');
            out.append(c);
        }
        return out.toString();
    }
}
