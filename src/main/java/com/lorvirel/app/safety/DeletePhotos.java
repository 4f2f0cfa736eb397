package com.lorvirel.app.safety;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

public class DeletePhotos {

	public static void getLatestPhoto(Context context,Activity activity) {  
    }  
	@SuppressWarnings("deprecation")
	public static void deleteLatestPhoto(Context context,Activity activity) {  
        String[] IMAGE_PROJECTION = new String[] { MediaStore.Images.Media._ID,  
                MediaStore.Images.Media.DATE_TAKEN };  
      
        // Sorting by DATE_TAKEN descending puts the newest external image first, and only that row
        // is used.
        Cursor cur = activity.managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,  
                IMAGE_PROJECTION, null, null,  
                MediaStore.Images.Media.DATE_TAKEN + " DESC");  
    
        if (cur != null && cur.moveToFirst()) {  
            int photoIndex = cur.getColumnIndex(MediaStore.Images.Media._ID);  
      
            String photoID = cur.getString(photoIndex);  
      
            // Deletes that single image by its _ID. Nothing happens when the cursor is null or has
            // no rows.
            context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, // 照片表的Uri  
                    MediaStore.Images.Media._ID + "=" + photoID, // 这样就删除了所要删的照片  
                    null);  
        }  
    }  
	public static void deletePhotoWithPath(Context context,Activity activity,String filePath) {  
    }  
}
