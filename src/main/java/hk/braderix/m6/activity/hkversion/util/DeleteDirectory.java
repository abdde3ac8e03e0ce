/*
 * Deletes with java.io.File: one method walks a whole tree depth-first, the other removes a single
 * empty directory.
 */
package hk.braderix.m6.activity.hkversion.util;

import java.io.File;

public class DeleteDirectory {

  /**
   * Children go first because File.delete refuses a non-empty directory. The first failure returns
   * false at once, which leaves entries already deleted gone and dir itself in place.
   */
  public static boolean deleteDirWithOutDir(File dir) {

    if (dir.isDirectory()) {
      String[] children = dir.list();
      for (int i = 0; i < children.length; i++) {
        boolean success = deleteDirWithOutDir(new File(dir, children[i]));
        if (!success) {
          return false;
        }
      }
    }
    return dir.delete();

  }
  
  //刪除空文件夾
  public static void doDeleteEmptyDir(String dir) {
	    boolean success = (new File(dir)).delete();
	    if (success) {
	      System.out.println("Successfully deleted empty directory: " + dir);
	    } else {
	      System.out.println("Failed to delete empty directory: " + dir);
	    }
	  }
}
