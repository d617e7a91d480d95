/*
 * The kinds a preference key can be for cloud settings, and their charset.
 */
package dk.lantevik.resources;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public interface CloudSettingsManagerIf {
	Charset CHARSET = StandardCharsets.UTF_8;

	enum PrefKeyType {
		Latest, Max, Sum, NotInCloud
	}
}
