package app.core;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlUtil {

	// Converts a byte array into the corresponding hexadecimal representation.
	// Byte order is most significant to least.

	public static String toHex(byte[] data) {
		// Null or empty input returns null, not an empty string.
		if (data == null || data.length <= 0) return null;
		final String[] hexTab = {"0","1","2","3","4","5","6","7","8","9","a","b","c","d","e","f"};
		StringBuffer buf = new StringBuffer(data.length * 2);
		for (int i=0; i < data.length; i++) {
			// Masking after the shift yields the high nibble even for negative bytes, so byte 0xAB
			// gives "ab".
			buf.append(hexTab[(((byte)(data[i] & 240))>>>4) & 0xf]);
			buf.append(hexTab[(byte)(data[i] & 0xf)]);
		}
		return new String(buf);
	} 
	
	public static String longToString(final long val){
		return val + "";
	}
	
	  /**
	   * Method to URL encode arbitrary strings for sending to the server.
	   * Instances of the string "null" will be used to denote undefined values or
	   * null references passed to the URL encode method.<br>
	   * If UTF-8 encoding is not supported, the raw value followed by an error
	   * parameter is returned.
	   * 
	   * 
	   * @param value
	   *          The string to be encoded.
	   * @return The URL encoded string.
	   */
	  public static String urlEncode(String value) {
	    String encodedValue = null;
	    try {
	      encodedValue = (value == null) ? "null" : URLEncoder.encode(value, "UTF-8");
	    } catch (UnsupportedEncodingException e) {
	      if (DebugFlags.enabled)
	        DebugFlags.logError("FourPixels", "UTF-8 encoding not supported on this platform", e);
	      // The returned value is not encoded; the error parameter is simply appended.
	      return value + "&error=UTF8_Not_Available";
	    }
	    return encodedValue;
	  }
}
