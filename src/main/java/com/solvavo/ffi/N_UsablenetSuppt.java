/*
 * Exposes one script-callable operation under the UsablenetSuppt namespace. Calling execute with
 * index 0 and no arguments runs UsablenetSupport.deleteCookies and returns {nil, 0}. Extra
 * arguments give {100, "Invalid Params"}, an exception gives {message, 101, message}, and any
 * other index returns null.
 */
package com.solvavo.ffi;

import com.calnovo.kony.ffi.UsablenetSupport;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;
import com.solvavo.vm.LuaNil;

public class N_UsablenetSuppt extends JSLibrary {

  final static public String deleteCookies ="deleteCookies";

  String[] methods = {
      "deleteCookies"
  };
  Library[] libs = null;

  public Library[] getClasses(){
    libs = new Library[0];

    return libs;
  }

  public Object[] execute(int index, Object[] params){
	  Object[] ret = null;
	  try {

		  int paramLen = params.length;

    switch(index){
      case 0:
        {
          	 if(paramLen != 0){
		      ret = new Object[]{new Double(100),"Invalid Params"};
              break;
            }

		  ret = deleteCookies();
        }
        break;

    }
	 }catch(Exception e){
	  ret = new Object[3];
	  ret[0] = e.getMessage();
      ret[1] = new Double(101);
      ret[2] = e.getMessage();
	 }
    return ret;
  }
  public String[] getMethods(){return methods;}
  public String getNameSpace(){return "UsablenetSuppt";}


  final public Object[] deleteCookies() {
      UsablenetSupport.deleteCookies();
      // The library call returns nothing, so nil fills the result slot ahead of status 0.
      return new Object[]{
        LuaNil.nil
      ,new Double(0)
      };
  }
}
