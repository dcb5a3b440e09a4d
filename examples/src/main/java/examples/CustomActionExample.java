package examples;

import org.eclipse.core.runtime.CoreException;

import com.ibm.wmb.admin.custom.Text;

/**
 * Installation Manager's part for 001_custom: runs the custom action with the command-line
 * parameters and shows the status of the CoreException it raises.
 */
public class CustomActionExample {

	public static void main(String[] args) {
		try {
			new Text().run(args);
			System.out.println("Nothing was raised.");
		} catch (CoreException e) {
			System.out.println(e.getStatus());
		}
	}
}
