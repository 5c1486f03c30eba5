package app.prirorix.com;

import app.prirorix.com.model.Account;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AlbumList {
	
	private String response;
	
	String userId;
	String accessToken;
	
	/**
	 * Each Account stores an album: id is the album's object_id, password is its name, and token
	 * is the cover URL.
	 */
	private List<Account> albums = new ArrayList<Account>();
		
	private final HashMap<String, String> cache = new HashMap<String, String>();
		
	private FacebookGraph graph;
	
	public AlbumList(String resp, String uid, String at) {
		super();	
		this.response = resp;
		graph= new FacebookGraph();
		this.userId=uid;
		this.accessToken=at;
	}
	
	/**
	 * Expects a multiquery response wrapped in {"data":[albums, covers]}. Covers are matched to
	 * albums by index; an album past the last cover (a new, empty album has none) gets no cover.
	 */
	private boolean parseAlbums(String response) {
		try {
			JSONObject result = new JSONObject(response);
			JSONArray array=result.getJSONArray("data");
			JSONObject jsonObj1 = array.getJSONObject(0);
			JSONObject jsonObj2 = array.getJSONObject(1);
			
			if (jsonObj1!=null && jsonObj2!=null){
				JSONArray comments = jsonObj1.getJSONArray("fql_result_set");
				JSONArray pictures = jsonObj2.getJSONArray("fql_result_set");
					
				for (int i = 0; i < comments.length(); i++) {
					jsonObj1 = comments.getJSONObject(i);
					jsonObj2 = pictures.optJSONObject(i);
					final Account c = new Account();
					c.id = String.valueOf(jsonObj1.getString("object_id"));				
					// Albums without a name are labelled "Album".
					c.password = jsonObj1.optString("name", "Album");
					c.token = jsonObj2 != null ? jsonObj2.optString("src_big", "") : "";
					
					this.albums.add(c);
				}
			}
			return true;
		} catch (final JSONException e) {
			return false;
		} catch (Exception v) {
			return false;
		}
	}
		
	public final List<Account> getAlbums() {
		return this.albums;
	}
	
	/**
	 * Parses the album response given to the constructor into the album list.
	 *
	 * @return false if the response could not be parsed.
	 */
	public final boolean parseResponse() {
		return parseAlbums(this.response);
	}

}
