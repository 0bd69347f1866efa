/*
 * Reads values out of an XML string with a pull parser, guided by a small tree of node
 * descriptors. listNode and beanNode each create a new parser positioned at the first start tag
 * with the given name, and the returned node and its children then read forward on that shared
 * parser until the node's closing tag. A bean node creates its class through the no-arg
 * constructor and sets the declared fields named after its registered child tags to those
 * children's text. A list node collects one item bean per matching child start tag. Because the
 * parser is a field of Xml, a later listNode or beanNode call replaces it for every node built
 * from this Xml.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.tools;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class Xml {
    public static Xml of(String xml) {
        return new Xml(xml);
    }

    private final String xml;
    /**
     * Null until the first seekTo; every node reads through this field.
     */
    private XmlPullParser parser = null;

    private Xml(String xml) {
        this.xml = xml;
    }

    public<T> ListNode<T> listNode(String tag) {
        seekTo(tag);
        return new ListNode(tag);
    }

    public<T> BeanNode<T> beanNode(String tag, Class<T> beanType) {
        seekTo(tag);
        return new BeanNode(tag, beanType);
    }

    // Creates a fresh parser and moves it to the first start tag with the given name
    private void seekTo(String tag) {
        try {
            XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
            parserFactory.setNamespaceAware(true);
            parser = parserFactory.newPullParser();
            parser.setInput(new StringReader(xml));

            // If the tag never occurs, the loop stops at END_DOCUMENT, and the node's require()
            // check fails when it is read.
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if(e != XmlPullParser.START_TAG) {
                    continue;
                }

                if(!tag.equals(parser.getName())) {
                    continue;
                }

                break;
            }

        } catch (Exception e) {
            // Parser setup and scanning errors are rethrown unchecked, so listNode and beanNode
            // declare no exceptions.
            throw new RuntimeException(e);
        }
    }

    public abstract class Node<T> {
        protected final String tag;
        protected T value = null;

        private Node(String tag) {
            this.tag = tag;
        }

        /**
         * Caches the result, so later calls do not move the parser again; a null result is read
         * again on each call.
         */
        public final T parse() throws Exception {
            if (value == null) {
                value = readValue();
            }

            return value;
        }

        protected abstract T readValue() throws Exception;
    }

    public class SimpleNode extends Node {
        private SimpleNode(String tag) {
            super(tag);
        }

        protected String readText() throws Exception {
            // nextText returns the element's text and leaves the parser on that element's end tag.
            return parser.nextText();
        }

        @Override
        protected Object readValue() throws Exception {
            return readText();
        }
    }

    public class ListNode<T> extends Node {
        private ItemNode<T> item;

        private ListNode(String tag) {
            super(tag);
        }

        /**
         * A list holds a single item type; calling this again replaces the earlier item node.
         */
        public ItemNode<T> beanNode(String tag, Class t) {
            return (item = new ItemNode(tag, t, this));
        }

        public List<T> read() throws Exception {
            // The parser must sit on this list's start tag, which is where seekTo leaves it.
            parser.require(XmlPullParser.START_TAG, null, tag);

            // prepare result
            List<T> list = new LinkedList<>();

            // read children
            int e = parser.getEventType();
            for(;;) {
                // For <items><item>..</item><item>..</item></items> the item reader runs twice and
                // leaves the parser on each </item>, so the list gets two beans.
                if (e == XmlPullParser.START_TAG && parser.getName().equals(item.tag)) {
                    Object o = item.readValue();
                    list.add((T) o);
                }

                if (e == XmlPullParser.END_TAG && parser.getName().equals(tag)) {
                    break;
                    // reached the closing tag of the list
                }

                // On a truncated document the items read so far are returned.
                if ((e = parser.next()) == XmlPullParser.END_DOCUMENT) {
                    break;
                    // end reached, quit unconditionally
                }
            }

            // return list
            return list;
        }

        @Override
        public Object readValue() throws Exception {
            return read();
        }
    }

    public class ItemNode<T> extends BeanNode<T> {
        final ListNode list;

        /**
         * Routes of() through listNode so that a chain of calls keeps the ItemNode type and can
         * end with end().
         */
        @Override
        public BeanNode of(String tag) {
            return listNode(tag);
        }

        ItemNode(String tag, Class<T> type, ListNode list) {
            super(tag, type);
            this.list = list;
        }

        /**
         * Registers a text field on the item bean and returns this item, not a new list.
         */
        public ItemNode listNode(String tag) {
            super.of(tag);
            return this;
        }

        public ListNode end() {
            return list;
        }
    }

    public class BeanNode<T> extends Node<T> {
        protected final Class<T> type;
        protected final Map<String, Node> children;

        private BeanNode(String tag, Class<T> type) {
            super(tag);
            this.type = type;
            children = new HashMap<>();
        }

        /**
         * Registers a child tag whose text goes into the field of the same name; that field must
         * accept a String, or field.set throws.
         */
        public BeanNode of(String tag) {
            children.put(tag, new SimpleNode(tag));
            return this;
        }

        @Override
        public T readValue() throws Exception {
            // The parser must be on this bean's own start tag.
            parser.require(XmlPullParser.START_TAG, null, tag);

            // Create instance
            T bean = type.newInstance();

            // Write values to bean
            for(int e = parser.getEventType();;) {
                // Unregistered tags are skipped. getDeclaredField looks only at the class itself,
                // not its superclasses, and throws if the field is missing.
                if(e == XmlPullParser.START_TAG) {
                    String fieldName = parser.getName();
                    Node node = children.get(fieldName);
                    if(node != null) {
                        Field field = type.getDeclaredField(fieldName);
                        field.setAccessible(true);
                        // The child's readValue leaves the parser on the child's end tag, and the
                        // next step moves past it.
                        field.set(bean, node.readValue());
                    }
                }
                // Stops at the bean's own closing tag, so a list reader continues right after this
                // item.
                if(e == XmlPullParser.END_TAG && parser.getName().equals(tag)) {
                    break;
                }

                if((e = parser.next()) == XmlPullParser.END_DOCUMENT) {
                    break;
                }
            }

            return bean;
        }
    }
}
