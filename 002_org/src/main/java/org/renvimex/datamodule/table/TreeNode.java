/*
 * Builds a tree of named nodes, each holding its child nodes, a parent link, an ordered list of
 * TreeTagUnit tags and an expanded flag. Both addChild methods and addChildren set the child's
 * parent before storing it; removeChild only drops the child from the list. The getters return the
 * live child and tag lists, so changes made through them alter the node itself.
 */
package org.renvimex.datamodule.table;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.renvimex.datamodule.tagdb.TreeTagUnit;

/**
 * Древовидная структура папок и тегов. Основынй класс отображения тегов в дереве.
 */
public class TreeNode<T> {

    private String name = "";
    private final List<TreeNode> children = new ArrayList<>();
    private TreeNode parent = null;
    private final LinkedList<TreeTagUnit> tags = new LinkedList<>();
    private boolean expanded = false;

    public TreeNode( String name )
    {
        this.name = name;
    }

    public void addChild( TreeNode child )
    {
        child.parent = this;
        children.add( child );
    }

    public void addChild( String name )
    {
        TreeNode child = new TreeNode( name );
        child.parent = this;
        this.children.add( child );
    }

    public void addChildren( List<TreeNode> children )
    {
        for( TreeNode t : children )
            t.parent = this;
        this.children.addAll( children );
    }

    public void removeChild( TreeNode child )
    {
        children.remove( child );
    }

    public List<TreeNode> getChildren()
    {
        return children;
    }

    public int getCildrenCount()
    {
        return children.size();
    }

    /**
     * Returns the first child whose name equals s, or null when none matches.
     */
    public TreeNode getChild( String s )
    {
        for( TreeNode t1 : getChildren() )
        {
            if( t1.getName().equals( s ) )
                return t1;
        }
        return null;
    }

    /**
     * The Integer is unboxed for List.get, so null throws, and an index outside 0..count-1 raises
     * IndexOutOfBoundsException.
     */
    public TreeNode getChild( Integer i )
    {
        return getChildren().get( i );
    }

    public String getName()
    {
        return name;
    }

    public void setName( String name )
    {
        this.name = name;
    }

    public void addTag( TreeTagUnit tag )
    {
        tags.add( tag );
    }

    public void removeTag( TreeTagUnit tag )
    {
        tags.remove( tag );
    }

    public LinkedList<TreeTagUnit> getTags()
    {
        return tags;
    }

    public int getTagsCount()
    {
        return tags.size();
    }

    public TreeTagUnit getTag( int i )
    {
        return tags.get( i );
    }

    /**
     * Matches with equals from the start; an absent tag also yields 0, the same result as the
     * first tag.
     */
    public int getIndexOfTag( TreeTagUnit tag )
    {
        for( int i = 0; i < tags.size(); i++ )
        {
            if( tag.equals( tags.get( i ) ) )
                return i;
        }
        return 0;
    }

    public TreeNode getParent(){
        return parent;
    }

    public int getChildCount() {
        return getChildren().size();
    }

    /**
     * Yields the child's position, or the child count when it is absent: with three children, a
     * missing node gives 3.
     */
    public int getIndexOfChild( TreeNode child ) {
        int i = 0;
        for( TreeNode t : getChildren() )
        {
            if( t.equals( child ) )
                return i;
            i++;
        }
        return i;
    }

    public boolean getIsExpanded()
    {
        return expanded;
    }

    public void setIsExpanded( boolean exp )
    {
        expanded = exp;
    }
}
