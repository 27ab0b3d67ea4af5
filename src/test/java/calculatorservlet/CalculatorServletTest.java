/*
 * Runs the calculator servlet over real HTTP, expecting results as HTML fragments. One server is
 * started before all tests and stopped after them. Each test sends a GET built by get. The body
 * helper first requires status 200 and then reads the whole response as text. The operation is
 * chosen by a bare parameter name.
 */
package calculatorservlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// Startet die echte Webanwendung (web.xml) in einem eingebetteten Jetty auf einem freien Port
public class CalculatorServletTest {

    /**
     * Shared by all tests. It is set in start and stopped in stop.
     */
    private static Server server;

    @BeforeClass
    public static void start() throws Exception {
        // Port 0 lets the system choose the port. The get method reads the real port back from the
        // first connector.
        server = new Server( 0 );
        WebAppContext webapp = new WebAppContext( "src/main/webapp", "/" );
        // Sets the context parameter that listsContextParameters looks for in the page.
        webapp.setInitParameter( "k", "v" );
        server.setHandler( webapp );
        server.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
    }

    private static HttpURLConnection get( String query ) throws Exception {
        int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
        return (HttpURLConnection) new URL( "http://localhost:" + port + "/CalculatorServlet?" + query ).openConnection();
    }

    private static String body( String query ) throws Exception {
        HttpURLConnection connection = get( query );
        assertEquals( 200, connection.getResponseCode() );
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner( in, "UTF-8" )) {
            // The \A delimiter matches only at the start of input, so next returns the whole body
            // as one token.
            return scanner.useDelimiter( "\\A" ).next();
        }
    }

    @Test
    public void calculatesEachOperation() throws Exception {
        assertTrue( body( "arg1=2&arg2=3&add" ).contains( "<p>2.0+3.0 = 5.0</p>" ) );
        assertTrue( body( "arg1=2&arg2=3&sub" ).contains( "<p>2.0-3.0 = -1.0</p>" ) );
        assertTrue( body( "arg1=2&arg2=3&mul" ).contains( "<p>2.0*3.0 = 6.0</p>" ) );
        assertTrue( body( "arg1=3&arg2=2&div" ).contains( "<p>3.0/2.0 = 1.5</p>" ) );
    }

    @Test
    public void withoutOperationResultStaysZero() throws Exception {
        // Without an operation, the output is expected to show a space as the operator and a
        // result of 0.0.
        assertTrue( body( "arg1=2&arg2=3" ).contains( "<p>2.0 3.0 = 0.0</p>" ) );
    }

    @Test
    public void listsContextParameters() throws Exception {
        assertTrue( body( "arg1=2&arg2=3&add" ).contains( "<p>Context Parameter Name: k Value: v</p>" ) );
    }

    @Test
    public void missingOperandAnswersServerError() throws Exception {
        // The test reads the status directly instead of calling body, because body would fail on
        // anything but 200.
        assertEquals( 500, get( "arg1=2&add" ).getResponseCode() );
    }
}
