/*
 * Wraps a JSON object parsed from a server string. The constructor throws JSONException on bad
 * input, so packet is set for every constructed instance.
 */
package ro.velverex.android.jalriria.core;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerPacket {

	private JSONObject packet = null;
	
	public ServerPacket(String str) throws JSONException {
		packet = new JSONObject(str);
	}
	
	public JSONObject getData() {
		if (packet != null)
			return packet;
		return null;
	}
	
	public int getType() {
		if (packet != null)
			return packet.optInt("type");
		return -1;
	}
	
	public String toString() {
		if (packet != null)
			return packet.toString();
		return "{}";
	}
	
}
