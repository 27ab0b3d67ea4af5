/*
 * Serves an HTML calculator page: each GET parses two float operands, picks one operation by which
 * of add, sub, mul or div is present, and prints the expression with its result. Each request also
 * copies all servlet context init parameters into a Properties field, logs whether any existed,
 * and lists them below the result.
 */
package calculatorservlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CalculatorServlet extends HttpServlet {

    /**
     * One instance is shared by every request; each GET overwrites entries by name and never
     * removes any.
     */
    private Properties initContextParameters = new Properties();

    // Initialisierung des Servlets
    public void init() throws ServletException {
    }

    private static final String CONTENT_TYPE = "text/html";

    // Verarbeitung eines HTTP-GET Request
    public void doGet( HttpServletRequest request,
                       HttpServletResponse response )
            throws ServletException, IOException {
        response.setContentType( CONTENT_TYPE );
        PrintWriter out = response.getWriter();

        // Aufsammeln der Aufrufparameter 
        float arg1 = Float.parseFloat(request.getParameter( "arg1" ));
        // A missing operand makes parseFloat throw NullPointerException and a non-numeric one
        // NumberFormatException, so no page is printed.
        float arg2 = Float.parseFloat(request.getParameter( "arg2" ));
        float result = 0.0f;
        char zeichen = ' '; // Leer

        Enumeration e = getServletContext().getInitParameterNames();

        boolean parameterExists = false;
        while (e.hasMoreElements()) {
            parameterExists = true;
            String name = (String) e.nextElement();
            String value = getServletContext().getInitParameter(name);
            initContextParameters.setProperty(name, value);
        }

        // True only when the enumeration yielded at least one name.
        if (parameterExists) {
            this.log("I was inside");
        } else {
            this.log("I was not inside");
        }

        // Eigentliche Rechenfunktion des Servlets 
        if( request.getParameter( "add") != null ) {
            // Checks run add, sub, mul, div in that order, so when several are sent the first
            // match wins.
            result = arg1 + arg2;
            zeichen = '+';
        } else if (request.getParameter( "sub" ) != null ) {
            result = arg1 - arg2;
            zeichen = '-';
        } else if (request.getParameter("mul") != null) {
            result = arg1 * arg2;
            zeichen = '*';
        } else if (request.getParameter("div") != null) {
            // Float division never throws: 1/0 gives Infinity and 0/0 gives NaN.
            result = arg1 / arg2;
            zeichen = '/';
        }

        // Erzeugen der Ausgabe des Servlets
        out.println( "<html>" );
        out.println( "<head><title>CalculatorServlet Ergebnisanzeige</title></head>" );
        out.println( "<body>" );
        // With no operation parameter the blank sign and 0.0 remain, e.g. arg1=3, arg2=4 prints
        // "3.0 4.0 = 0.0".
        out.println( "<p>" + Float.toString(arg1) + zeichen + Float.toString(arg2) + " = " + Float.toString(result) + "</p>" );
                
        // Order follows the Properties hash table, not the order the context listed names.
        Enumeration contextElements = initContextParameters.propertyNames();
        while (contextElements.hasMoreElements()) {
            String key = (String) contextElements.nextElement();
            String value = initContextParameters.getProperty(key);
            out.println("<p>Context Parameter Name: " + key + " Value: " + value + "</p>");
        }
        
        out.println( "</body></html>" );
                
    }

    // Freigabe des Servlets
    public void destroy() {
    }
}
