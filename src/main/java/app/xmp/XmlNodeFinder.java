package app.xmp;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class XmlNodeFinder
{
	/**
	 * Finds a child node (optionally recursively) or an attribute of the start node by its name.
	 */
	public static Node findNode(Node _start, String _name, boolean _recursive, boolean _skipAttributes)
	{
		// A start node without children and without attributes to check returns null.
		if(!_start.hasChildNodes() && (_skipAttributes || !_start.hasAttributes()))
			return null;

		Node childToTest = null;
		Node result = null;
		String name = null;

		NodeList childrenElements = _start.getChildNodes();
		// Children are searched depth-first in document order, and the loop stops at the first
		// recursive hit.
		for(int i=0, len=childrenElements.getLength(); i<len && result==null; i++)
		{
			childToTest = childrenElements.item(i);

			// check
			if( (name=childToTest.getNodeName())!=null & name.equals(_name) )
			{
				// A direct match at this level wins over any deeper match under an earlier sibling
				// only if that earlier subtree found nothing.
				return childToTest;
			}
			
			// recurse
			if(_recursive)
				result = findNode(childToTest, _name, _recursive, _skipAttributes);
		}
		
		// for children, didn't find:
		if(!_skipAttributes)
		{
			// Attributes are checked only when no child or descendant matched, since the loop
			// condition requires result to be null.
			NamedNodeMap attributes = _start.getAttributes();
			for(int i=0, len=attributes.getLength(); i<len && result==null; i++)
			{
				childToTest = attributes.item(i);

				// check
				if( (name=childToTest.getNodeName())!=null & name.equals(_name) )
				{
					return childToTest;
				}
			}
		}

		return result;
	}
	
}
