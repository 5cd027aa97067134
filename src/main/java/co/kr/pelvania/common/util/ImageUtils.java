/*
 * Writes a bitmap as a quality-100 JPEG into a "meyes" folder on external storage, named
 * id-yyyyMMdd_HHmmss.jpg, or XXX-… when id is null. It returns the full path, or null if
 * compressing or writing fails.
 */
package co.kr.pelvania.common.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageUtils {

    public static String SaveBitmapToFileCache(Bitmap bitmap, String id)
    {
    	String strFilePath = Environment.getExternalStorageDirectory().getPath()+
    											"/meyes/";
    	String fileName = null;
    	SimpleDateFormat formatDate = new SimpleDateFormat("yyyyMMdd_HHmmss");
    	if(id == null)
    	{
    		String today = formatDate.format(new Date());
    		fileName = strFilePath + "XXX"+"-"+today+".jpg";
    	}
    	else
    	{
    		String today = formatDate.format(new Date());
        	fileName = strFilePath + id+"-"+today+".jpg";
    	}
    	
    	
    	FileOutputStream fOut = null;
    	try{
        	// mkdir creates only the last directory level and its result is unchecked, so a
        	// missing parent shows up as an exception when the file is created.
        	new File(strFilePath).mkdir();
    		File file= new File(fileName);
    		file.createNewFile();
    		fOut= new FileOutputStream(file);
    		
        	if(!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut))
        		fileName = null;
    	}catch(Exception e)
    	{
    		// a failed write yields no file name
    		fileName = null;
    	}
    	finally{
    		try {
    			// If the stream was never opened, close throws here, so the method prints the
    			// trace and returns null.
    			fOut.close();
    			return fileName;
			} catch (Exception e2) {
				e2.printStackTrace();
				return null;
			}
    	}
    }
}
