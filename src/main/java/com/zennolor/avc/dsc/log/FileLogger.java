/*
 * Appends one tab-separated line per call to log.txt in a Temp folder under external storage,
 * holding a one-letter level, a month-day time with milliseconds, the tag and the message. log
 * first makes sure the folder exists, then opens the file in append mode, writes and closes it, so
 * no stream stays open between calls. Failures print a stack trace and drop the entry instead of
 * throwing.
 */
package com.zennolor.avc.dsc.log;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileLogger {
	private static final String tempDir = Environment
			.getExternalStorageDirectory().getPath() + ("/Temp") + "/";

	private static final String logFile = tempDir + "log.txt";

	/**
	 * When false, log returns before touching storage.
	 */
	private static boolean enabled = true;
	
    public static void log(int type, String tag, String message)
    {
    	if (!enabled) return;
    	
    	Date date = new Date();
    	
        BufferedWriter out = null;
        
        try {
			ensureDirectoryPath(tempDir);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

        try
        {
        	FileOutputStream fos = new FileOutputStream(logFile, true);
            out = new BufferedWriter(new OutputStreamWriter(fos, "UTF-8"));
        }
        catch (UnsupportedEncodingException e1)
        {
            e1.printStackTrace();
        }
        catch (FileNotFoundException e1)
        {
            e1.printStackTrace();
        }

        // Either open failure leaves out null, so the entry is dropped.
        if (out == null) return;
        
        try
        {
        	String strType = "";

            // Maps 1 to d, 2 to w, 3 to e, 4 to v and 5 to i; any other type leaves the level
            // empty, so type 7 writes a line starting with a tab.
            switch (type)
            {
                case 4:
                    strType = "v";
                    break;
                case 1:
                    strType = "d";
                    break;
                case 5:
                    strType = "i";
                    break;
                case 2:
                    strType = "w";
                    break;
                case 3:
                    strType = "e";
                    break;
            }
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat( "MM-dd HH:mm:ss.SSS");
            String strDate = sdf.format(date);
            
            out.append(strType + "\t" + strDate + "\t" + tag + "\t" + message + "\n");
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        try
        {
            // Closing flushes the buffered line to the file; without it the entry would be lost.
            out.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
	
    /**
     * Returns true only when this call created the directory and false when it already existed;
     * throws when mkdirs fails or the path exists as a plain file.
     */
    public static boolean ensureDirectory(File directory)
    	throws IOException {

		boolean directoryCreated = false;
		
		if (!directory .exists())
		{
			if (!directory.mkdirs())
			{
				throw new IOException("File.mkdirs() failed.");
			}
			directoryCreated = true;
		} 
		else if (!directory.isDirectory())
		{
			throw new IOException(
					"Cannot create path. " + directory.toString() + " already exists and is not a directory." );
		}
		return directoryCreated;
	}

	public static boolean ensureDirectoryPath(String filename) throws IOException {
		return ensureDirectory(new File(filename));
	}

}
