/*
 * Singleton that hands out Jackson ObjectMappers set to ignore unknown JSON properties and to
 * detect fields of any visibility. Each getObjectMapper call builds a new mapper, so settings
 * changed on one mapper do not affect the others.
 */
package com.zalraren.imbc_library.JSON;

import android.app.Activity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.introspect.VisibilityChecker;

public class JSONManager {
	private static JSONManager _shared = null;
	
	private Activity _activity = null;
	private Activity activity = null;
	
    public JSONManager(Activity activity) {
        this.activity = activity;
    }
	
    /**
     * Only the activity from the first call is kept; arguments to later calls are ignored.
     */
    public static JSONManager shared(Activity activity){
		if(_shared == null)
			_shared = new JSONManager(activity);
		return _shared;
	}
    
	public ObjectMapper getObjectMapper() {
		ObjectMapper objectMapper = null;
		try{
			 objectMapper = new ObjectMapper();
			 objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			 objectMapper.setVisibilityChecker(VisibilityChecker.Std.defaultInstance().withFieldVisibility(JsonAutoDetect.Visibility.ANY));
		 } catch(Exception e){
			 e.printStackTrace();
		 }
		 
		 return objectMapper;
	 }
}
