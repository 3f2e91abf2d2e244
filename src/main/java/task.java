/**
 * Holds one task's text, importance letter and time as entered; the GUI reads them back through
 * the getters to fill a table row.
 */
public class task {
	private String task;
	private String imp;
	private String time;
	
	public task(String task2, String imp2, String time2) {
		task = task2;
		imp = imp2;
		time = time2;
	}
	
	public String getTask(){
		return task;
	}
	
	public String getImp(){
		return imp;
	}
	
	public String getTime(){
		return time;
	}
	
	public void setTask(String task2){
		task = task2;
	}

}
