package com.brabeza;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Set;
import java.util.TreeSet;

import net.sf.mpxj.Resource;

/**
 * The resource wrappers of a project.
 */
public class ResourceRegistry
{
    private LinkedList<ChangeRecord> resources = new LinkedList<ChangeRecord>();
    private HashMap<Resource, ChangeRecord> byResource = new HashMap<Resource, ChangeRecord>();

    public ResourceRegistry(ProjectLoader loader)
    {
    }

    /**
     * The list and the lookup map must stay in step. A second record for the same Resource
     * replaces the map entry, but both records stay in the list.
     */
    public void add(ChangeRecord record)
    {
        resources.add(record);
        byResource.put(record.getResource(), record);
    }

    public LinkedList<ChangeRecord> getAll()
    {
        return resources;
    }

    public ChangeRecord findByResource(Resource resource)
    {
        return byResource.get(resource);
    }

    /**
     * Sorted and without duplicates. Every record's resource must have a non-null name, because a
     * TreeSet rejects null.
     */
    public Set<String> getResourceNames()
    {
        Set<String> names = new TreeSet<String>();
        for (ChangeRecord record : resources)
        {
            names.add(record.getResource().getName());
        }
        return names;
    }

    /**
     * Exact, case-sensitive match. All records sharing the name are returned, or an empty list
     * when none match.
     */
    public LinkedList<ChangeRecord> getByName(String name)
    {
        LinkedList<ChangeRecord> found = new LinkedList<ChangeRecord>();
        for (ChangeRecord record : resources)
        {
            if (record.getResource().getName().equals(name))
            {
                found.add(record);
            }
        }
        return found;
    }
}
