/*
 * Writes one task's text, time and importance to a UTF-8 text file in the working directory, and
 * offers getters that read lines from a Scanner. Each saveText call opens the file anew, so only
 * the latest task is kept.
 */
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Scanner;

public class save{
	private String task;
	private String time;
	private String imp;
	
	String filename = "DigitalTimerTaska.txt";
	String workingDirectory = System.getProperty("user.dir");
	String absoluteFilePath = workingDirectory + File.separator + filename;
	Scanner scnr = new Scanner(absoluteFilePath);
	
	public save(String task2, String time2, String imp2) {
		task = task2;
		time = time2;
		imp = imp2;
	}
	
	public void saveText(String task, String time, String imp){
		PrintWriter output;
		try{
			System.out.println(absoluteFilePath);
			// PrintWriter creates the file or truncates an existing one; then a fixed first line
			// and the three values are written in order: task, time, importance.
			output = new PrintWriter(absoluteFilePath, "UTF-8");
			output.println("hfkdsjaflhsfajfhalfkj");
			output.println(task);
			output.println(time);
			output.println(imp);
			output.close();
		}
		catch(IOException ex){
			System.out.printf("Error: Bad %s\n", ex);
		}
     }
     
     public String getTask(){
    	 // Reads every remaining line and keeps the last; the scanner is shared by all three
    	 // getters, so once one drains it the others return their stored field.
    	 while (scnr.hasNextLine()){
    		 task = scnr.nextLine();
    	 }
    	 return task;
     }
     
     public String getImp(){
    	 while (scnr.hasNextLine()){
    		 imp = scnr.nextLine();
    	 }
    	 return imp;
     }
     
     public String getTime(){
    	 while (scnr.hasNextLine()){
    		 time = scnr.nextLine();
    	 }
    	 return time;
     }
     
     
}
