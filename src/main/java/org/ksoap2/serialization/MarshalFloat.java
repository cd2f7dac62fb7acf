/*
 * Lets a ksoap2 SOAP envelope read and write the XML Schema types float, double and decimal.
 * register maps each type name to its Java class with this marshal, readInstance parses element
 * text according to the element name, and writeInstance writes the value's string form.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.math.BigDecimal;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class MarshalFloat implements Marshal
{
    public Object readInstance(XmlPullParser parser, String namespace, String name, PropertyInfo expected) throws IOException, XmlPullParserException
    {
        // The element name picks the type: for example, name double with text 2.5 gives a Double.
        // Malformed text throws NumberFormatException from the constructor, and any other name
        // throws a RuntimeException.
        String txt = parser.nextText();
        if (name.equals("float"))
        {
            return new Float(txt);
        }
        else if (name.equals("double"))
        {
            return new Double(txt);
        }
        else if (name.equals("decimal"))
        {
            return new BigDecimal(txt);
        }
        else
            throw new RuntimeException("float, double, or decimal expected");
    }

    public void writeInstance(XmlSerializer writer, Object instance) throws IOException
    {
        writer.text(instance.toString());
    }

    public void register(SoapSerializationEnvelope envelope)
    {
        envelope.addMapping(envelope.xsd, "float", Float.class, this);
        envelope.addMapping(envelope.xsd, "double", Double.class, this);
        envelope.addMapping(envelope.xsd, "decimal", BigDecimal.class, this);
    }
}
