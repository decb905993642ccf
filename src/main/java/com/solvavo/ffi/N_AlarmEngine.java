/*
 * Bridges five alarm operations from the script runtime to AlarmController. execute picks an
 * operation by its numeric index and checks the argument count. It maps null or LuaNil arguments
 * to Java null, casts the rest to String, and calls the matching wrapper. Each wrapper returns the
 * controller's result followed by status 0. A wrong argument count yields {100, "Invalid Params"},
 * any exception yields {message, 101, message}, and an index outside 0 to 4 returns null.
 */
package com.solvavo.ffi;

import com.calnovo.kony.ffi.alarmengine.AlarmController;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;
import com.solvavo.vm.LuaNil;

public class N_AlarmEngine extends JSLibrary {

  final static public String addMed ="addMed";
  final static public String delMed ="delMed";
  final static public String delMedTime ="delMedTime";
  final static public String modifyMedTime ="modifyMedTime";
  final static public String startAlarm ="startAlarm";

  /**
   * This order defines the index passed to execute: 0 addMed, 1 delMed, 2 startAlarm, 3
   * delMedTime, 4 modifyMedTime. It differs from the order of the name constants above, so change
   * it only together with the switch cases.
   */
  String[] methods = {
       "addMed"
      ,"delMed"
      ,"startAlarm"
      ,"delMedTime"
      ,"modifyMedTime"
  };
  Library[] libs = null;

  /**
   * Declares no nested classes; the field is replaced with a new empty array on every call.
   */
  public Library[] getClasses(){
    libs = new Library[0];

    return libs;
  }

  public Object[] execute(int index, Object[] params){
	  Object[] ret = null;
	  try {

		  // A null params array fails here, and the catch below turns that into the status 101
		  // result.
		  int paramLen = params.length;

    switch(index){
      case 0:
        {
          	 // addMed needs exactly 7 arguments. For example, 6 arguments give {100, "Invalid
          	 // Params"} and the controller is never called. The break leaves the switch from
          	 // inside the block.
          	 if(paramLen != 7){
		      ret = new Object[]{new Double(100),"Invalid Params"};
              break;
            }
			String medication0 = null;
			// Both Java null and the runtime's nil sentinel become a null String. Any other
			// non-String value throws ClassCastException, which is reported with status 101.
			if(params[0] != null && params[0] != LuaNil.nil){
			medication0 = (String)params[0];
			}           
			String instructions0 = null;
			if(params[1] != null && params[1] != LuaNil.nil){
			instructions0 = (String)params[1];
			}           
			String startDateTime0 = null;
			if(params[2] != null && params[2] != LuaNil.nil){
			startDateTime0 = (String)params[2];
			}           
			String endDateTime0 = null;
			if(params[3] != null && params[3] != LuaNil.nil){
			endDateTime0 = (String)params[3];
			}           
			String frequency0 = null;
			if(params[4] != null && params[4] != LuaNil.nil){
			frequency0 = (String)params[4];
			}           
			String memberNoNDC0 = null;
			if(params[5] != null && params[5] != LuaNil.nil){
			memberNoNDC0 = (String)params[5];
			}           
			String alternateReminderText0 = null;
			if(params[6] != null && params[6] != LuaNil.nil){
			alternateReminderText0 = (String)params[6];
			}           


		  ret = addMed(medication0,instructions0,startDateTime0,endDateTime0,frequency0,memberNoNDC0,alternateReminderText0);
        }
        break;
      case 1:
        {
          	 if(paramLen != 1){
		      ret = new Object[]{new Double(100),"Invalid Params"};
              break;
            }
			String memberNoNDC1 = null;
			if(params[0] != null && params[0] != LuaNil.nil){
			memberNoNDC1 = (String)params[0];
			}           


		  ret = delMed(memberNoNDC1);
        }
        break;
      case 2:
        {
          	 // startAlarm takes no arguments, so passing any value is rejected as invalid.
          	 if(paramLen != 0){
		      ret = new Object[]{new Double(100),"Invalid Params"};
              break;
            }

		  ret = startAlarm();
        }
        break;
      case 3:
        {
          	 if(paramLen != 2){
		      ret = new Object[]{new Double(100),"Invalid Params"};
              break;
            }
			String time3 = null;
			if(params[0] != null && params[0] != LuaNil.nil){
			time3 = (String)params[0];
			}           
			String memberNoNDC3 = null;
			if(params[1] != null && params[1] != LuaNil.nil){
			memberNoNDC3 = (String)params[1];
			}           


		  ret = delMedTime(time3,memberNoNDC3);
        }
        break;
      case 4:
        {
          	 if(paramLen != 2){
		      ret = new Object[]{new Double(100),"Invalid Params"};
              break;
            }
			String oldTime4 = null;
			if(params[0] != null && params[0] != LuaNil.nil){
			oldTime4 = (String)params[0];
			}           
			String newTime4 = null;
			if(params[1] != null && params[1] != LuaNil.nil){
			newTime4 = (String)params[1];
			}           


		  ret = modifyMedTime(oldTime4,newTime4);
        }
        break;

    }
	 }catch(Exception e){
	  // The error result puts the message in both the first and third slots, around status code
	  // 101. It has three slots, unlike the two-slot success and status 100 results.
	  ret = new Object[3];
	  ret[0] = e.getMessage();
      ret[1] = new Double(101);
      ret[2] = e.getMessage();
	 }
    return ret;
  }
  public String[] getMethods(){return methods;}
  public String getNameSpace(){return "AlarmEngine";}


  /**
   * Status 0 in the second slot marks success; the controller's return value is passed back
   * unchanged in the first slot.
   */
  final public Object[] addMed(String medication,String instructions,String startDateTime,String endDateTime,String frequency,String memberNoNDC,String alternateReminderText) {
      return new Object[]{
          AlarmController.addMed(medication,instructions,startDateTime,endDateTime,frequency,memberNoNDC,alternateReminderText)
      ,new Double(0)
      };
  }

  final public Object[] delMed(String memberNoNDC) {
      return new Object[]{
          AlarmController.delMed(memberNoNDC)
      ,new Double(0)
      };
  }

  final public Object[] startAlarm() {
      return new Object[]{
          AlarmController.startAlarm()
      ,new Double(0)
      };
  }

  final public Object[] delMedTime(String time,String memberNoNDC) {
      return new Object[]{
          AlarmController.delMedTime(time,memberNoNDC)
      ,new Double(0)
      };
  }

  final public Object[] modifyMedTime(String oldTime,String newTime) {
      return new Object[]{
          AlarmController.modifyMedTime(oldTime,newTime)
      ,new Double(0)
      };
  }
}
