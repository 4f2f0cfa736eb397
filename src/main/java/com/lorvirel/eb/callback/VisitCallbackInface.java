/*
 * Declares the single call that uploads a user's base64 ID image.
 */
package com.lorvirel.eb.callback;

/**
 *  回访确认接口 
 * 
 */
public interface VisitCallbackInface {

	void visitImageUpload(String userId, String idBase64);

}
