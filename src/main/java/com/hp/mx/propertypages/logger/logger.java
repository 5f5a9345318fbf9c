/*
 * Appends timestamped, severity-labelled lines to one shared log file, taking severity names and
 * tag messages from a separate tag file. All state is static, so every logger instance shares the
 * same log file, tag file, comment token and fence; the five instance methods only pick a severity
 * from 0 to 4 and hand off to LogString. createLogFile and setTagFile must run before any logging
 * call, because with either file unset or missing the record is silently skipped. All exceptions
 * are swallowed, so a logging call never reports failure to its caller.
 */
package com.hp.mx.propertypages.logger;

import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;

public class logger {

    private static File log;
    private static File tag;
    /**
     * Lines of the tag file that start with this prefix are skipped as comments.
     */
    private static String commentToken = "//"; // default
    /**
     * Calls whose severity is below this value write nothing; for example, after setFence(2) debug
     * and info calls are dropped.
     */
    private static int fence = 0;           // default
    /**
     * Also the number of leading non-comment tag-file lines that are read as severity names.
     */
    private static int severityLevels = 5;  // DEBUG(0), INFO(1), WARN(2), CRITICAL(3), ERROR(4)

    /**
     * Rereads the whole tag file on every call, then opens the log, seeks to its end and appends
     * one record; being static and synchronized, it serialises writes from all instances.
     */
    private static synchronized void LogString( int severity,
                                   String tagCode,
                                   String data ) {
        int recordnum;
        String[] severityString;

        if ( null == data ) data = "null";

        try {
            if( severity >= fence ) {
                recordnum = 0;
                severityString = new String[severityLevels];
                String message;
                try {
                    tag.getCanonicalPath( );
                    RandomAccessFile tagFile = new RandomAccessFile( tag, "r" );
                    try {
                        // The first non-comment lines name the severities, the rest are tag messages
                        do {
                            // RandomAccessFile.readLine returns null at end of file, so the
                            // startsWith call below throws NullPointerException, and the catch
                            // further down ends the search.
                            String record = tagFile.readLine();
                            if( record.startsWith(commentToken) )
                                continue;
                            else {
                                if( recordnum < severityLevels ) {
                                    // Names are taken in file order, so the first name line labels
                                    // severity 0; with fewer than five name lines the unfilled
                                    // slots print as null.
                                    severityString[recordnum++] = record;
                                    continue;
                                }
                                else if( record.startsWith(tagCode) ) {
                                        // The first line starting with the tag code wins and is
                                        // logged whole, so a short code such as E1 also matches a
                                        // line for E100; with tag line "E100 Disk full" and WARN
                                        // as the third name line, warn("E100", "x") appends the
                                        // timestamp, then "WARN E100 Disk full x".
                                        message = record;
                                        break;
                                }
                            }
                        }
                        while( true );
                    }
                    catch( EOFException x ) {
                        message = tagCode;
                    }
                    catch (NullPointerException x) {
	                // No line matched the tag code, so the bare code is logged in place of a
	                // message.
	                message = tagCode;
                    }
                    finally {
                        tagFile.close();
                    }

                    // writeBytes keeps only the low byte of each char, so text outside Latin-1 is
                    // altered in the log.
                    RandomAccessFile raf = new RandomAccessFile( log, "rw" );
                    try {
                    // Seeking to the current length turns each write into an append after records
                    // already in the file.
                    raf.seek( raf.length() );

                    //time stamp
                    raf.writeBytes( timeTag() );

                    // severity
                    raf.writeBytes( severityString[severity] + " " );

                    // tagCode
                    raf.writeBytes( message + " " );

                    // data
                    raf.writeBytes( data );

                    // newline
                    raf.writeBytes( "\n" );

                    // return
                    raf.writeBytes( "\r" );
                    }
                    finally {
                        raf.close();
                    }

                }
                catch( FileNotFoundException x ) {
                    // Do nothing
                }
            }
        }
        catch( IOException x ){
        }
        catch( Exception ex) {
        }
    }

    private static String timeTag() {
        // The pattern ends with a space, which separates the timestamp from the severity name
        // written after it.
        SimpleDateFormat formatter = new SimpleDateFormat( "yyyy.MM.dd-HH:mm:ss " );
        return formatter.format( new Date() );
    }

    public static void setTagFile( String filename ) {
        // The name is resolved under hpwebadmin/lib relative to the process working directory; the
        // canonical path below is computed and discarded, so a bad path only shows up as skipped
        // records.
        String path = "." + File.separator + "hpwebadmin" + File.separator + "lib" + File.separator + filename;
        tag = new File( path );
        try {
            tag.getCanonicalPath( );
        }
        catch( IOException x ) {
           // Do nothing
        }
    }

    public static void setCommentToken( String token ) {
        commentToken = token;
    }
    
    public static String getCommentToken( ) {
        return( commentToken );
    }

    public static void setFence( int value ) {
        fence = value;
    }
    
    public static int getFence( ) {
        return( fence );
    }

    public static int getSeverityLevels( ) {
        return( severityLevels );
    }

    public static void createLogFile( String filename ) {
        try {
            log = new File( filename );
            log.getCanonicalPath( );
            // A FileWriter opened without append creates the file or truncates it, so each call
            // starts an empty log; the writer is closed at once.
            PrintWriter tmpHandle = new PrintWriter( new FileWriter( filename ), true );
            tmpHandle.close();
        }
        catch( IOException x ) {
           // Do nothing
        }
    }

    public void debug( String tagCode, String data ) {
        LogString( 0, tagCode, data );
    }
    public void info( String tagCode, String data ) {
        LogString( 1, tagCode, data );
    }
    public void warn( String tagCode, String data ) {
        LogString( 2, tagCode, data );
    }
    public void critical( String tagCode, String data ) {
        LogString( 3, tagCode, data );
    }
    public void error( String tagCode, String data ) {
        LogString( 4, tagCode, data );
    }
}
